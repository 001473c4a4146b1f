// Stand-in for com.lsh.filepickerlibrary.PickerManager: not served by any registry; written from this app's calls.
package com.lsh.filepickerlibrary;

import java.util.ArrayList;

/**
 * The process-wide list of document types the picker shows and the icons are looked up in.
 */
public class PickerManager {

    private static final PickerManager INSTANCE = new PickerManager();

    private final ArrayList<FileType> fileTypes = new ArrayList<>();

    public static PickerManager getInstance() {
        return INSTANCE;
    }

    public ArrayList<FileType> getFileTypes() {
        return fileTypes;
    }

    /** Adds the office document types: PDF, DOC, PPT, XLS and TXT. */
    public void addDocTypes() {
        fileTypes.add(new FileType("PDF", new String[]{"pdf"}, R.drawable.fp_icon_pdf, R.drawable.fp_icon_pdf_small));
        fileTypes.add(new FileType("DOC", new String[]{"doc", "docx", "dot", "dotx"}, R.drawable.fp_icon_doc, R.drawable.fp_icon_doc_small));
        fileTypes.add(new FileType("PPT", new String[]{"ppt", "pptx"}, R.drawable.fp_icon_ppt, R.drawable.fp_icon_ppt_small));
        fileTypes.add(new FileType("XLS", new String[]{"xls", "xlsx"}, R.drawable.fp_icon_xls, R.drawable.fp_icon_xls_small));
        fileTypes.add(new FileType("TXT", new String[]{"txt"}, R.drawable.fp_icon_txt, R.drawable.fp_icon_txt_small));
    }

    /** The first type whose endings match the name, or null. */
    public FileType findFileType(String fileName) {
        for (FileType type : fileTypes) {
            if (type.matches(fileName)) {
                return type;
            }
        }
        return null;
    }
}
