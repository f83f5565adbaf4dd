/*
 * Small standalone helpers that take the first or last element of an iterable, round a Double or
 * Float to Int while rejecting NaN, complete a Play services task from a Status, trim a mutable
 * list by range and predicate, and give an integer's sign. They share no state, and only the
 * receiver form of roundToIntDouble calls another helper.
 */
package app.di

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.common.base.Predicate
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.NoSuchElementException

/**
 * Returns the first element of the iterable, or [default] if it is empty.
 */
public fun firstOrDefault(iterable: Iterable<Any?>, default: Any?): Any? 
{
    // The loop returns on its first pass, so only an empty iterable reaches the default.
    for (element in iterable) return element
    return  default
}
 

public fun last(iterable: Iterable<Any?>): Any? 
{
    if (iterable is List<Any?>) 
	{
        if (iterable.isEmpty()) throw NoSuchElementException()
        return iterable.get(iterable.size - 1)
	} 
	else 
	{
        var last: Any? = null
        val iterator = iterable.iterator()
        // An empty non-List iterable throws NoSuchElementException from this first next(), as the
        // List branch does.
        do 
		{
            val next = iterator.next()
            last = next
        } 
		while (iterator.hasNext())
        return last
    }
}


public fun roundToIntDouble(x: Double): Int 
{
    if (x.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    return when 
	{
        // The bounds are checked before Math.round, whose Long result could overflow toInt: 3.0e9
        // gives Int.MAX_VALUE, 2.5 gives 3 and -2.5 gives -2.
        x > Int.MAX_VALUE -> Int.MAX_VALUE
        x < Int.MIN_VALUE -> Int.MIN_VALUE
        else -> Math.round(x).toInt()
    }
}


/** The receiver form of [roundToIntDouble], as the forecast rows call it. */
@JvmName("roundToIntOf")
public fun Double.roundToIntDouble(): Int = roundToIntDouble(this)


public fun roundToIntFloat(x: Float): Int 
{
    if (x.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    // Math.round on a Float already returns an Int and saturates at the Int bounds.
    return Math.round(x)
}


public fun <T> Status.completeTask(taskResult: T, taskCompletionSource: TaskCompletionSource<T>): Unit 
{
    if (isSuccess) 
	{
        taskCompletionSource.setResult(taskResult)
    } 
	else 
	{
        taskCompletionSource.setException(ApiException(this))
    }
}
 

/**
 * Removes the elements after [to] that match [predicate], then every element from [from] until [to].
 */
public fun <T : Any?> MutableList<T>.removeIfInRange(predicate: Predicate<in T>, from: Int, to: Int) 
{
    var index = size
    // Removing from the end keeps the lower indices stable; for example, with size 6, from 1 and
    // to 3, indices 5 and 4 are tested, then 2 and 1 are removed, and index 3 is kept.
    while (--index > to) 
	{
        if (predicate.apply(this[index])) removeAt(index)
    }
    var end = to
    while (--end >= from) 
	{
        removeAt(end)
    }
} 

public fun sign(value: Int): Int 
{
   return if(value < 0) -1 else if(value > 0) 1 else 0
}
