/*
 * Declares an empty class with no fields or methods.
 */
package com.veldalor.activity.basic;

public class BusinessQuestionDepartmentH5Activity {
}
