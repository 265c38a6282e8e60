/*
 * Declares four callbacks that return nothing; only onFailed carries data, a String message.
 */
package com.norlabex.cat.dog.player.interfaces;

public interface BaseInterface {
    void atProcess();

    void atStart();

    void onFailed(String message);

    void onFinish();
}
