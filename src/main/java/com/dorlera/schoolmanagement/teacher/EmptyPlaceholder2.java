/*
 * Empty package-private class with no members or behavior.
 */
package com.dorlera.schoolmanagement.teacher;

class EmptyPlaceholder2 {
}
