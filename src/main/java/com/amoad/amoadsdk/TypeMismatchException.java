/*
 * An unchecked exception whose message records the value, its simple class name and the target
 * type's simple name, with "null" printed for a null value.
 */
package com.amoad.amoadsdk;

final class TypeMismatchException extends RuntimeException {

	public TypeMismatchException(Class type, Object from) {
		super(String.format(
			"ERROR: Type mismatch: fromValue='%s' fromClass='%s' toClass='%s'",
			from == null ? "null" : from.toString(),
			from == null ? "null" : from.getClass().getSimpleName(),
			type.getSimpleName()));
	}

	/**
	 * The message also names the cause's class, such as NumberFormatException; the cause goes to
	 * no superclass constructor.
	 */
	public TypeMismatchException(Throwable cause, Class type, Object from) {
		super(String.format(
			"ERROR: Type mismatch: fromValue='%s' fromClass='%s' toClass='%s'\n       Root cause: %s",
			from == null ? "null" : from.toString(),
			from == null ? "null" : from.getClass().getSimpleName(),
			type.getSimpleName(),
			cause.getClass().getSimpleName()));
	}

}
