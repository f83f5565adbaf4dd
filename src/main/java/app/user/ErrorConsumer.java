/*
 * Casts each accepted value to Throwable and passes it to errorHandler's e method; every type
 * value takes this one branch.
 */
package app.user;

public final class ErrorConsumer implements om.e_2 {

    public final int type;
    public final jz.a_2.b_2 errorHandler;

    public ErrorConsumer(jz.a_2.b_2 tree, int i) {
        this.type = i;
        this.errorHandler = tree;
    }

    @Override // om.e_2
    public final void accept(Object obj) {
        switch (this.type) {
            default:
                this.errorHandler.e((Throwable) obj);
                return;
        }
    }
}
