/*
 * Fetches the reservation session's captcha. The constructor builds an address for this session,
 * and doInBackground starts an HttpRequestTask whose reply goes to SecCodeResponseListener, which
 * stores the image on the owning PassengerListFragment.
 */
package com.mimerex.components.travel;

import android.os.AsyncTask;
import android.util.Log;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.network.ResponseListener;

final class SecCodeRequestTask extends AsyncTask {
    final PassengerListFragment owner;
    private String url;
    ResponseListener networkListener = new SecCodeResponseListener(this);

    public SecCodeRequestTask(PassengerListFragment owner, String sessionId) {
        super();
        this.owner = owner;
        // The session id is part of the page name, so each session asks for its own captcha.
        this.url = "http://flight-agency.example/Get_Sec_Code_Auto-" + sessionId + ".html";
        // The log line shows the address with every occurrence of the session id masked.
        Log.i("ccc", url.replace(sessionId, "***"));
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        HttpRequestTask captchaRequest = new HttpRequestTask(url, "", 1, networkListener, owner.activity);
        captchaRequest.cancelRequest();
        captchaRequest.setCookieName("http://www.flight-agency.example");
        captchaRequest.start();
        return null;
    }
}
