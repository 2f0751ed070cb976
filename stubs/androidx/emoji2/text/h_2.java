// Stand-in for emoji2's MetadataRepoLoader (R8 name androidx.emoji2.text.h_2).
package androidx.emoji2.text;

public interface h_2 {
    void e(K0.a_2 callback);
}
