/*
 * Base for fragments: onCreateView inflates the layout from getContentId, then onViewCreated runs
 * initData, ButterKnife binding, initWidget, initClick and processLogic in that order. loadData,
 * which subclasses must supply, runs on the first onResume only. Rx subscriptions gathered through
 * addDisposable and the view bindings are both released in onDetach.
 */
package com.example.daybook.system.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class NewBaseFragment extends Fragment {

    private View root = null;
    private boolean isLoad;
    protected Unbinder unbinder;

    //CompositeDisposable用于添加多个Disposable
    protected CompositeDisposable mDisposable;

    /**
     * The container is created on first use, so a fragment that never subscribes never allocates
     * one.
     */
    protected void addDisposable(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        //每调用一次Observable的subscribe()方法，都会返回一个Disposable，用于切断订阅事件
        mDisposable.add(disposable);
    }

    /**
     * 获取布局文件的Id
     */
    protected abstract int getContentId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    public abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(getContentId(), container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before ButterKnife.bind, so @BindView fields are still unset inside it;
        // only initWidget and later hooks see bound views.
        initData(savedInstanceState);

        unbinder = ButterKnife.bind(this, root);
        initWidget(savedInstanceState);
        initClick();
        processLogic();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.unbinder != null) {
            unbinder.unbind();
        }
        // clear disposes every added subscription but leaves the container usable for later
        // additions.
        if (this.mDisposable != null)
            this.mDisposable.clear();
    }

    public String getName() {
        return this.getClass().getName();
    }

    @SuppressWarnings("unchecked")
    protected <VT extends View> VT getViewById(int id) {
        // Before onCreateView has inflated the layout there is no root, so any lookup returns
        // null.
        if (this.root == null) {
            return null;
        }
        return (VT) this.root.findViewById(id);
    }

    public View getRoot() {
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLoad();
    }

    // 只在第一次 onResume 时加载数据
    private void tryLoad() {
        // isLoad is set only after loadData returns, so if loadData throws, the next onResume
        // tries again; the flag is never reset, so a recreated view does not reload.
        if (isLoad) {
            return;
        }
        loadData();
        isLoad = true;
    }
}
