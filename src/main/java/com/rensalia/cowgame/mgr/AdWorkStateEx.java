/*
 * Pairs a cached AdWorker with a mutable flag that AdManager's listeners read on load to decide
 * whether to show that ad at once.
 */
package com.rensalia.cowgame.mgr;

import com.xmiles.sceneadsdk.adcore.core.AdWorker;

public class AdWorkStateEx {

    public AdWorkStateEx(AdWorker worker, boolean showWhenLoaded)
    {
        this.worker = worker;
        this.showWhenLoaded = showWhenLoaded;
    }
    public boolean DoShowWhenLoaded(){
        return showWhenLoaded;
    }
    public void SetShowWhenLoaded(boolean show){
        showWhenLoaded = show;
    }
    public AdWorker GetAdWorker(){
        return worker;
    }

    private AdWorker worker = null;
    private boolean showWhenLoaded = false;
}
