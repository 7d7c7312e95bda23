package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

/** The app's install-referrer client: the library's client, with c to start its connection. */
public final class b_2 extends InstallReferrerClient {
    private final InstallReferrerClient client;

    public b_2(Context context) {
        client = InstallReferrerClient.newBuilder(context).build();
    }

    public void c(InstallReferrerStateListener listener) {
        client.startConnection(listener);
    }

    @Override
    public boolean isReady() {
        return client.isReady();
    }

    @Override
    public void startConnection(InstallReferrerStateListener listener) {
        client.startConnection(listener);
    }

    @Override
    public void endConnection() {
        client.endConnection();
    }

    @Override
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        return client.getInstallReferrer();
    }
}
