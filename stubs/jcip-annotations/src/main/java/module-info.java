/**
 * Stand-in for the maker's wrapper of the JCIP annotations: hands on the real net.jcip.annotations.
 */
module com.e1c.jcip.annotations {
    requires transitive jcip.annotations;
}
