package com.privenex.service.activity;

public final class ActNLoginLoginCallback {

    private final ActNLoginLogin login;

    public ActNLoginLoginCallback(ActNLoginLogin login) {
        this.login = login;
    }

    /**
     * Runs ActNLoginLogin._lambda$onCreate$0 on the held screen once initialization finishes.
     */
    public final void onInitializationFinished() {
        ActNLoginLogin._lambda$onCreate$0(login);
    }
}
