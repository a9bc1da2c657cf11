package com.elvovia.rh.sdk.b;

/**
 * A channel's pay result, as onPayResult hands it to the game.
 */
public class ElvoViaChPayBean {
}
