/** Bridges the Java statics of FirebaseExtensionsKt and CompletableExtensionsKt so Kotlin can call them as extensions. */
@file:JvmName("KotlinExtensions")

package com.normevel.kingsflight.extensions

import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.virgilsecurity.common.model.Result
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Extension form of the static helper; CallsFragment subscribes to the Observable it returns to
 * get live call records.
 */
fun Query.observeValueEvent(): Observable<DataSnapshot> = FirebaseExtensionsKt.observeValueEvent(this)

/**
 * The Kotlin name differs from the helper it calls, observeExists.
 */
fun Query.snapshotAtRefExists(): Single<Boolean> = FirebaseExtensionsKt.observeExists(this)

fun DatabaseReference.setValueOf(value: Any?): Completable = FirebaseExtensionsKt.setValueOf(this, value)

/**
 * As suspendCoroutineUninterceptedOrReturn requires, the Java helper must either return the value
 * at once, or return COROUTINE_SUSPENDED and resume the continuation later.
 */
suspend fun <T> Task<T>.awaitTask(): T =
    suspendCoroutineUninterceptedOrReturn { FirebaseExtensionsKt.awaitTask(this, it) }

/**
 * The same bridge for a Result, with the scope passed through to the helper.
 */
suspend fun <T> Result<T>.awaitResult(scope: CoroutineScope): T =
    suspendCoroutineUninterceptedOrReturn { CompletableExtensionsKt.awaitResult(this, scope, it) }
