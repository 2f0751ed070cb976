// Stand-in for Play services' Api.ApiOptions (marker for an API's options).
package B0;

public interface b_2 {
}
