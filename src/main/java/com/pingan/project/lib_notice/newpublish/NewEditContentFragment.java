/*
 * Collects the text of a notice and checks its length each time the toolbar action is tapped. The
 * text is trimmed first and must be 10 to 1000 characters long. When it passes, the text and the
 * checked state of the checkbox go to the host through OnFragmentInteractionListener. The host
 * must implement that interface, which onAttach checks. onDetach clears the reference, so taps
 * after detaching reach nobody.
 */
package com.pingan.project.lib_notice.newpublish;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.pingan.project.lib_comm.base.BaseFragment;
import com.pingan.project.lib_notice.R;

public class NewEditContentFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * Kept as a field so the click handler reads the checkbox state at the moment of the tap, not
     * when the view was built.
     */
    private CheckBox mCbNoticeMsg;

    public NewEditContentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewEditContentFragment.
     */
    public static NewEditContentFragment newInstance(String param1, String param2) {
        NewEditContentFragment fragment = new NewEditContentFragment();
        // Values travel in the arguments Bundle because the framework rebuilds fragments through
        // the empty constructor, which would lose any fields set directly.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_edit_content;
    }

    @Override
    protected void initView(View view) {
        setHeadTitle("校信");
        EditText etPublishContent = (EditText) view.findViewById(R.id.et_publish_content);
        mCbNoticeMsg = (CheckBox) view.findViewById(R.id.cb_notice_msg);
        setToolBarViewStubText("下一步").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means leading and trailing whitespace never counts toward either
                // limit.
                String content = etPublishContent.getText().toString().trim();
                // The upper limit is checked before the lower one and each failure returns early.
                // A 1001-character text and a 5-character text both stop here with their own
                // message, while exactly 10 or 1000 characters pass.
                if (content.length() > 1000) {
                    T("不能超过1000字");
                    return;
                }
                if (content.length() < 10) {
                    T("不能少于10字");
                    return;
                }
                // The listener is null after onDetach, so the check keeps a late tap from
                // throwing.
                if (mListener != null) {
                    mListener.onEditContent(content, mCbNoticeMsg.isChecked());
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener fails at once with a
        // RuntimeException rather than failing later on the first tap.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onEditContent(String content, boolean isSendMessage);
    }
}
