/*
 * Empty package-private class with no fields, methods or constructors declared.
 */
package com.dorlera.schoolmanagement.teacher;

class UnusedHolder {
}
