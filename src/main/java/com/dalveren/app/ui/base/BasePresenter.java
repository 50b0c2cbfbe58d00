package com.dalveren.app.ui.base;

/**
 * A view's presenter. The view hands itself over with takeView; the host drives the lifecycle
 * hooks. Bus listeners that live as long as the presenter are registered in onRegister (from
 * onInit) and dropped in onUnregister (from onDestroy); those that only run while the screen is
 * in front are registered in onRegisterUI (from onResume) and dropped in onUnregisterUI (from
 * onPause).
 */
public abstract class BasePresenter<V> {

    public V view;

    public V getView() {
        return view;
    }

    public void setView(V view) {
        this.view = view;
    }

    /** The view, under the name the Kotlin presenters read it by (mView). */
    public V getMView() {
        return view;
    }

    public void setMView(V view) {
        this.view = view;
    }

    /** Binds the view and initialises the presenter. */
    public void takeView(V view) {
        this.view = view;
        onInit();
    }

    /** Destroys the presenter and lets go of its view. */
    public void dropView() {
        onDestroy();
        this.view = null;
    }

    /** Initialises the presenter once its view is set. */
    public void init() {
        onInit();
    }

    public void onInit() {
        onRegister();
    }

    /** Called once the view is handed over and shown; presenters register their listeners here. */
    public void onAttach() {
    }

    public void onStart() {
    }

    public void onResume() {
        onRegisterUI();
    }

    public void onPause() {
        onUnregisterUI();
    }

    public void onStop() {
    }

    public void onDestroy() {
        onUnregister();
    }

    public void onRegister() {
        registerListeners();
    }

    public void onUnregister() {
        unregisterListeners();
    }

    /** The presenter's own bus listeners, registered from onRegister. */
    public void registerListeners() {
    }

    /** Drops what registerListeners registered, from onUnregister. */
    public void unregisterListeners() {
    }

    public void onRegisterUI() {
    }

    public void onUnregisterUI() {
    }
}
