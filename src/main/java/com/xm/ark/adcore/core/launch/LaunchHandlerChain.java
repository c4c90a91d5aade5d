/*
 * Builds, once at class load, a fixed chain of launch handlers linked through setNext, and starts
 * every launch request at its head. launchWithChain passes the context and text to the first
 * handler and returns its doLaunch result. How far a request travels along the links depends on
 * each handler's own doLaunch code.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;

import unnamed.AdHandler;
import unnamed.BaseChecker;
import unnamed.DefaultChecker;
import unnamed.DefaultChecker2;
import unnamed.DialogLaunchHandler;
import unnamed.FirstCoinHandler;
import unnamed.JsonLaunchHandler;
import unnamed.NewUserDialogHandler;
import unnamed.RouteHandler;
import unnamed.RouteHandler2;
import unnamed.SceneAdJsonHandler;
import unnamed.SceneJumpHandler;
import unnamed.SignFuliSchemeHandler;
import unnamed.SignInDialogHandler;
import unnamed.SignInJsonHandler;
import unnamed.ActivityLaunchHandler;
import unnamed.WebUrlHandler;
import unnamed.WithdrawActionHandler;

class LaunchHandlerChain {

    private static BaseChecker rootHandler  = new SceneAdJsonHandler();


    static {
        // Link order sets priority: SceneAdJsonHandler comes first, then the handlers in the order
        // they are linked, ending with RouteHandler2, SignInJsonHandler, ActivityLaunchHandler and
        // DefaultChecker; the variable numbers do not follow that order.
        BaseChecker h1 = new SignInDialogHandler();
        rootHandler.setNext(h1);

        BaseChecker h1_1 = new WithdrawActionHandler();
        h1.setNext(h1_1);

        BaseChecker h2 = new RouteHandler();
        h1_1.setNext(h2);

        BaseChecker h5 = new SignFuliSchemeHandler();
        h2.setNext(h5);

        BaseChecker h6 = new AdHandler();
        h5.setNext(h6);

        BaseChecker h7 = new FirstCoinHandler();
        h6.setNext(h7);

        BaseChecker h8 = new DialogLaunchHandler();
        h7.setNext(h8);

        BaseChecker h9 = new WebUrlHandler();
        h8.setNext(h9);

        BaseChecker h10 = new DefaultChecker2();
        h9.setNext(h10);

        BaseChecker h11 = new JsonLaunchHandler();
        h10.setNext(h11);

        BaseChecker h12 = new SceneJumpHandler();
        h11.setNext(h12);

        BaseChecker h13 = new NewUserDialogHandler();
        h12.setNext(h13);

        BaseChecker h3 = new RouteHandler2();
        h13.setNext(h3);

        BaseChecker h4 = new SignInJsonHandler();
        h3.setNext(h4);

        BaseChecker h14 = new ActivityLaunchHandler();
        h4.setNext(h14);

        BaseChecker h0 = new DefaultChecker();
        // No setNext call follows, so DefaultChecker is the last link set here.
        h14.setNext(h0);

    }



    public static boolean launchWithChain(Context context, String url) {
        boolean launch = rootHandler.doLaunch(context, url);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return launch;
    }
}
