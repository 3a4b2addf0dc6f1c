package com.dorrofen.game.aop

/**
 *    desc   : 标记需要打印日志的方法
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Log
