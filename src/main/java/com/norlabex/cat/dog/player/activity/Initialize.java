/*
 * Holds one mutable static string, SERVER_API, readable and writable from anywhere.
 */
package com.norlabex.cat.dog.player.activity;

public class Initialize {
    public static String SERVER_API;
}
