/*
 * Adapts one shared Listener to Android's View.OnClickListener and tags every click with the
 * integer sourceId fixed at construction.
 */
package com.briverix.bluecolibri.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        // mListener must be non-null, or each click throws a NullPointerException.
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
}
