/*
 * Fragment base that inflates the layout from getLayoutId without attaching it to the container,
 * and passes the root to initView before returning it.
 */
package com.pingan.project.lib_comm.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseTitleFragment extends BaseFragment {
    /**
     * Subclasses return the layout resource that onCreateView inflates.
     */
    @Override
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //加载布局XML文件
        View inflate = inflater.inflate(getLayoutId(), container, false);
        //初始化View
        initView(inflate);

        return inflate;
    }

    //初始化View
    @Override
    protected abstract void initView(View inflate);

}
