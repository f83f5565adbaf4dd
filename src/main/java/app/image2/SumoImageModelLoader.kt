package app.image2

import j8.m_2
import j8.n_2
import j8.q_2
import java.io.InputStream

class SumoImageModelLoader(
    concreteLoader: m_2<j8.f_2, InputStream>
) : k8.a_2<SumoImageUrl>(concreteLoader) {
    /**
     * Accepts every SumoImageUrl.
     */
    override fun a(model: SumoImageUrl) = true

    class Factory : n_2<SumoImageUrl, InputStream> {
        /**
         * Wraps the multiFactory's loader from j8.f_2 to InputStream.
         */
        override fun a(multiFactory: q_2) =
            SumoImageModelLoader(multiFactory.c(j8.f_2::class.java, InputStream::class.java))

        override fun b() {
        }
    }
}
