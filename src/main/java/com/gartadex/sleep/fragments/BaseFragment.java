/*
 * Subclasses build their Api in onApiCreate; onLibApiCreate stores it in the public api field and
 * also returns it to the library base.
 */
package com.gartadex.sleep.fragments;

import com.gartadex.lib_base.LibBaseFragment;
import com.gartadex.lib_base.net.LibApi;
import com.gartadex.sleep.net.Api;

public abstract class BaseFragment extends LibBaseFragment {

    public Api api;

    @Override
    public LibApi onLibApiCreate() {
        api = onApiCreate();
        return api;
    }

    public abstract Api onApiCreate();
}
