/* Stand-in for Google's User Messaging Platform (README: stubs): no form is ever shown. */
package com.google.android.ump;

public class ConsentForm {
}
