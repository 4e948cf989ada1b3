/* Stand-in for the editor's native image library: the editor loads it but calls nothing in it. */
