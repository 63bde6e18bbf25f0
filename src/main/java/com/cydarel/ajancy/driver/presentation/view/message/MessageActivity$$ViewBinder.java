/*
 * Wires a MessageActivity's recyclerView and emptyView fields to the views with ids rcyMessageList
 * and txtEmptyView. findRequiredView fails if either view is missing from the layout, and unbind
 * sets both fields back to null.
 */
package com.cydarel.ajancy.driver.presentation.view.message;

import butterknife.ButterKnife;

import com.cydarel.ajancy.driver.R;

public class MessageActivity$$ViewBinder<T extends com.cydarel.ajancy.driver.presentation.view.message.MessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.rcyMessageList, "field 'recyclerView'"), R.id.rcyMessageList, "field 'recyclerView'");
      target.emptyView = finder.castView(finder.findRequiredView(source, R.id.txtEmptyView, "field 'emptyView'"), R.id.txtEmptyView, "field 'emptyView'");
    }

    @Override public void unbind(T target) {
      target.recyclerView = null;
      target.emptyView = null;
    }
  }
