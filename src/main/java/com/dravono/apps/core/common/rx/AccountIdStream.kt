package com.dravono.apps.core.common.rx

import io.reactivex.rxjava3.core.Observable

/**
 * The chat account's id as a stream of one; without an account the stream fails.
 */
fun String?.currentAccountIdStream(): Observable<String> =
    this?.let { Observable.just(it) } ?: Observable.error(IllegalStateException("No chat account"))
