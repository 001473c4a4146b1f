/*
 * Reuses the general form for publishing a document: it hides the top record link and gives the
 * title and content fields document labels and hints.
 */
package com.pingan.project.lib_oa.document.adddoc;

import android.view.View;

public class AddOADocAct extends OAGeneralAct {

    @Override protected void initView() {
        super.initView();
        setHeadTitle("发布公文");
        mTvOaTopInfo.setVisibility(View.GONE);
        mTvOaEtTitle.setText("公文标题");
        mTvOaEtDes.setText("公文内容");
        mEtGeneralContent.setHint("请输入事件标题(必填)");
        mEtGeneralInfo.setHint("请输入事件内容(必填)");
    }
}
