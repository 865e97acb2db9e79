/* Stand-in for the Play services client API: the settings of a service client. */
package m1;

public final class f_2 {
}
