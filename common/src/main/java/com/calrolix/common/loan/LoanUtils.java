/*
 * Declares a single class with no fields or methods.
 */
package com.calrolix.common.loan;

/**
 * Final, so no other class can extend it.
 */
public final class LoanUtils {
}
