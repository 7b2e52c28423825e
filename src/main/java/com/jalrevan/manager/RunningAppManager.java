package com.jalrevan.manager;

/**
 * 正在运行的游戏
 */
public class RunningAppManager {
}
