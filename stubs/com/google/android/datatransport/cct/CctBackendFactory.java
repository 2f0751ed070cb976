// Stand-in for datatransport's CctBackendFactory: only its type and no-arg constructor are used.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
