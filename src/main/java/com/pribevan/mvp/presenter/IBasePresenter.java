/*
 * Base presenter that holds the view its requests belong to. getHttpData hands a task and request
 * code to CreateTaskFactory along with v, and onDestroy asks the same factory to drop what it
 * holds for v.
 */
package com.pribevan.mvp.presenter;

import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * Base presenter. The base screens create it (from their type argument) and set v; results of
 * getHttpData go to the view's @MvpNetResult methods with the given request code.
 */
public class IBasePresenter<V extends IBaseView> {
    /**
     * getHttpData and onDestroy both pass this to the factory, so it should be set before either
     * of them runs.
     */
    public V v;

    public IBasePresenter() {
    }

    public IBasePresenter(V v) {
        this.v = v;
    }

    protected <T> ApiCall getHttpData(BaseTask<RT<T>> task, int requestCode) {
        return CreateTaskFactory.createTask(v, task, requestCode);
    }

    /** Cancels the requests sent for the view. */
    public void onDestroy() {
        CreateTaskFactory.removeApiCall(v);
    }
}
