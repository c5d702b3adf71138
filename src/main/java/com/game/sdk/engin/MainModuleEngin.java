package com.game.sdk.engin;

/**
 * The lock that the engines' getImpl() take.
 */
public class MainModuleEngin {
}
