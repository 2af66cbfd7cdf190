package com.privenex.service.activity;

public final class ActNLoginLoginCallback {

    private final ActNLoginLogin login;

    public ActNLoginLoginCallback(ActNLoginLogin login) {
        this.login = login;
    }

    /**
     * Runs ActNLoginLogin.focusFirstEmptyField on the held screen once initialization finishes.
     */
    public final void onInitializationFinished() {
        ActNLoginLogin.focusFirstEmptyField(login);
    }
}
