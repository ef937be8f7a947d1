/*
 * Adds no methods to BaseView, so a view of this type has only BaseView's calls.
 */
package com.camera.photofilters.contract;

import com.camera.photofilters.base.view.BaseView;

public interface EmptyView extends BaseView {

}
