package com.example.daybook.base;

import com.example.daybook.system.fragment.NewBaseFragment;

/**
 * NewBaseFragment 不需要在首次 onResume 加载数据时使用：布局、绑定和
 * initData/initWidget/initClick/processLogic 都由 NewBaseFragment 完成
 */
public abstract class BaseFragment extends NewBaseFragment {

    /**
     * Left empty: fragments of this base do no work in loadData.
     */
    @Override
    public void loadData() {
    }
}
