/*
 * Stand-in for the store's billing service, which can't be had here: it installs, and answers
 * every purchase as not paid.
 */
package com.galriren.oneheart.desktop;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Installs at once, fails every purchase, restores no transactions and offers no item information;
 * install must come before purchase or restore.
 */
public class UnpaidPurchaseManager implements PurchaseManager {
    private PurchaseObserver observer;

    @Override
    public String storeName() {
        return "Stand-in";
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public void purchase(String identifier) {
        observer.handlePurchaseError(new GdxRuntimeException("Not paid: " + identifier));
    }

    @Override
    public void purchaseRestore() {
        observer.handleRestore(new Transaction[0]);
    }

    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }
}
