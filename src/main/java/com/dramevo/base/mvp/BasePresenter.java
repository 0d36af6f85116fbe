/*
 * Holds the view given at construction and a model field left null until set.
 */
package com.dramevo.base.mvp;

/**
 * Presenter of a view V backed by a model M; the subclass sets the model.
 */
public abstract class BasePresenter<V, M> {
    protected V view;
    protected M model;

    public BasePresenter(V view) {
        this.view = view;
    }
}
