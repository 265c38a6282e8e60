package androidx.fragment.app;

public class FragmentManagerImpl$3$1 implements Runnable {
    public final FragmentManagerImpl$3 this$1;

    public FragmentManagerImpl$3$1(FragmentManagerImpl$3 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        if (this.this$1.val$b.getAnimatingAway() != null) {
            this.this$1.val$b.setAnimatingAway(null);
            this.this$1.this$0.moveToState(this.this$1.val$b, this.this$1.val$b.getStateAfterAnimating(), 0, 0, false);
        }
    }
}
