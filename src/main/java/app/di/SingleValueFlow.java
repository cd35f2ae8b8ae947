/*
 * Holds one fixed value and exposes it three ways: as a Provider, as a ValueSource whose owner
 * argument is ignored, and as a Flow that emits the value once and completes.
 */
package app.di;

import components.ComponentContainer;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import values.ValueSource;

public final class SingleValueFlow<T> implements Provider<T>, Flow<T>, ValueSource<T> {
    public final T value;

    public SingleValueFlow(T value) {
        this.value = value;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        Object result = collector.emit(this.value, continuation);
        // If emit suspended, COROUTINE_SUSPENDED is passed up so the caller resumes later;
        // otherwise collection finishes with Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override // javax.inject.Provider
    public T get() {
        return this.value;
    }

    @Override // values.ValueSource
    public T getValue(ComponentContainer owner) {
        return this.value;
    }
}
