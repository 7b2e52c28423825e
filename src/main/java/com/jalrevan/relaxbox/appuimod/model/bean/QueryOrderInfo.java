package com.jalrevan.relaxbox.appuimod.model.bean;

/**
 * Named by a contract of a screen this module does not hold; no screen here fills it.
 */
public class QueryOrderInfo {
}
