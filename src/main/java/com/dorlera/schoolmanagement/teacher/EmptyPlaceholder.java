/*
 * Class with no members, fields or methods.
 */
package com.dorlera.schoolmanagement.teacher;

class EmptyPlaceholder {
}
