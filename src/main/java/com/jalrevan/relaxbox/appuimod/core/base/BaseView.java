package com.jalrevan.relaxbox.appuimod.core.base;

/**
 * The view side of a contract.
 */
public interface BaseView {
}
