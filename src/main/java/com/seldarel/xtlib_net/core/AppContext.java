package com.seldarel.xtlib_net.core;

/** Listeners the net layer and the web pages call back into the app with; each may be unset (null). */
public class AppContext {
    private static final AppContext instance = new AppContext();

    private LoginExpiredListener loginExpiredListener;
    private LoginHandler loginHandler;
    private TokenListener tokenListener;

    public static AppContext getInstance() {
        return instance;
    }

    public LoginExpiredListener getLoginExpiredListener() {
        return loginExpiredListener;
    }

    public void setLoginExpiredListener(LoginExpiredListener loginExpiredListener) {
        this.loginExpiredListener = loginExpiredListener;
    }

    public LoginHandler getLoginHandler() {
        return loginHandler;
    }

    public void setLoginHandler(LoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    public TokenListener getTokenListener() {
        return tokenListener;
    }

    public void setTokenListener(TokenListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    /** The server answered 204: the stored login is no longer valid. */
    public interface LoginExpiredListener {
        void onLoginExpired();
    }

    public interface LoginHandler {
        void reLogin();
    }

    /** A web page reported that the token it was given is no longer valid. */
    public interface TokenListener {
        void onTokenError();
    }
}
