package com.welrivo.network;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

final class CredentialAuthenticator extends Authenticator {
    final HttpRequestTask owner;

    CredentialAuthenticator(HttpRequestTask task) {
        this.owner = task;
    }

    /**
     * The fields are read when the challenge arrives, so the latest values apply. password must be
     * non-null, which openConnection ensures before installing this.
     */
    protected final PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(this.owner.userName, this.owner.password.toCharArray());
    }
}
