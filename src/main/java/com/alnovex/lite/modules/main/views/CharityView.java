/*
 * Callback view for charity project listings: two result methods deliver StoreSearch lists, and
 * one reports a failed load as a Throwable.
 */
package com.alnovex.lite.modules.main.views;

import com.alnovex.lite.modules.main.BaseView;
import com.alnovex.lite.storage.models.ui.StoreSearch;

import java.util.List;

public interface CharityView extends BaseView {
    void getCharityProjects(List<StoreSearch> path);

    void getNewCharityProjects(List<StoreSearch> path);

    void getCharityProjectsError(Throwable e);
}
