// Stand-in for com.lsh.filepickerlibrary.FilePicker: not served by any registry; written from this app's calls.
package com.lsh.filepickerlibrary;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the document picker. The pick comes back to onActivityResult with
 * {@link #RESULT_CODE} and the Parcelable {@link com.lsh.filepickerlibrary.bean.Document} under
 * "Document".
 */
public class FilePicker {

    public static final int RESULT_CODE = 222;
    public static final String EXTRA_DOCUMENT = "Document";

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class), requestCode);
    }
}
