package kg.yaros.officetime;

/**
 * Empty marker class generated for data binding.
 */
public class DataBindingTriggerClass {
}
