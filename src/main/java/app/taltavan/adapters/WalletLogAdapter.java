package app.taltavan.adapters;

import app.taltavan.data.model.WalletLogModel;

/**
 * The list of the wallet log; its rows report taps through the listener.
 */
public class WalletLogAdapter {

    public interface ItemClickListener {
        void onWalletLogClick(WalletLogModel log);
    }
}
