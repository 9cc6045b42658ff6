/*
 * Maintains vehicle records and their monthly usage entries through one VeiculoService, whose
 * entity manager serves every query and whose transaction the constructor opens. Beans Binding
 * ties the observable veiculos list to the upper table, and ties the detail fields, combos and
 * usage table to the selected row, so typing edits the entity objects directly. FormListener
 * routes buttons and links to the handlers: novo and remover change the list and mark the form
 * altered, salvar validates and commits, and atualizar re-runs the vehicle query. The usage dialog
 * reports back through atualizarAposAlteracao, and the static instance field tracks the open form.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.service.VeiculoService;
import br.gov.pi.tce.sagres.entity.TipoCombustivel;
import br.gov.pi.tce.sagres.entity.TipoVeiculo;
import br.gov.pi.tce.sagres.entity.UnidadeOrcamentaria;
import br.gov.pi.tce.sagres.entity.UtilizacaoVeiculo;
import br.gov.pi.tce.sagres.entity.Veiculo;
import br.gov.pi.tce.sagres.gui.MainWindow;
import br.gov.pi.tce.sagres.utils.BaseFrame;
import br.gov.pi.tce.sagres.utils.DataListener;
import br.gov.pi.tce.sagres.utils.ErrorReporter;
import br.gov.pi.tce.sagres.utils.TableCellMerger;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.persistence.RollbackException;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;
import org.hibernate.exception.ConstraintViolationException;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JComboBoxBinding;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;
import org.jdesktop.swingx.JXHyperlink;

/**
 * Extends BaseFrame, which receives the service in inicializar and supplies podeContinuar,
 * setAlterado and the parent window. It also implements DataListener, so it can register itself as
 * the usage dialog's listener.
 */
public class VeiculoCadastroFrame extends BaseFrame implements DataListener {

    /**
     * One service instance holds two things. It owns the entity manager behind every query in this
     * form, and it holds the current entity (getEntidade/setEntidade) that remover, salvar and the
     * usage links act on.
     */
    private VeiculoService veiculoService = new VeiculoService();
    private Logger logger = Logger.getLogger(VeiculoCadastroFrame.class);
    /**
     * Built once per form, with the description of MainWindow.unidadeGestora, or null when no unit
     * is loaded. Each exception caught in salvar is registered here.
     */
    private ErrorReporter errorReporter = new ErrorReporter(
            MainWindow.unidadeGestora == null ? null : MainWindow.unidadeGestora.getDescricao());
    /**
     * Points at the live form from the end of the constructor until one of three things sets it
     * back to null: fechar, a windowClosing event on the parent window, or
     * setNullVeiculoCadastroFrame.
     */
    public static VeiculoCadastroFrame instance = null;
    private JLabel unidadeLabel;
    private JButton atualizarButton;
    private JButton fecharButton;
    private JButton novoButton;
    private JButton removerButton;
    private JButton salvarButton;
    private JComboBox unidadeOrcamentariaCombo;
    private JComboBox tipoVeiculoCombo;
    private JComboBox tipoCombustivelCombo;
    private JXHyperlink editarLink;
    private JXHyperlink novoLink;
    private JLabel tipoLabel;
    private JLabel combustivelLabel;
    private JPanel dadosPanel;
    private JPanel utilizacaoPanel;
    private JScrollPane utilizacaoScroll;
    private JTextField renavanField;
    private JTextField anoFabricacaoField;
    private JTextField anoModeloField;
    private JTextField marcaModeloField;
    private JTextField mensagemField;
    private JTextField placaField;
    private JTextField cpfField;
    private JTable utilizacaoTable;
    private JTextField corField;
    /**
     * Item lists for the type, fuel and budget unit combos. Each is an empty list at design time.
     */
    private List<TipoVeiculo> tiposVeiculo;
    private List<TipoCombustivel> tiposCombustivel;
    private List<UnidadeOrcamentaria> unidadesOrcamentarias;
    /**
     * Backing list of the vehicle table. Reloads clear and refill this same object instead of
     * assigning a new list, because the table binding holds this reference and the observable
     * wrapper reports each change to it.
     */
    private List<Veiculo> veiculos;
    private JScrollPane veiculosScroll;
    private JTable veiculosTable;
    private JLabel anoModeloLabel;
    private JLabel corLabel;
    private JLabel marcaModeloLabel;
    private JLabel placaLabel;
    private JLabel cpfLabel;
    private JLabel renavanLabel;
    private JLabel anoFabricacaoLabel;
    /**
     * Kept as a field so atualizar, atualizarAposAlteracao and recarregarVeiculos can re-run the
     * same JPQL query through veiculoService.consultar. It is null at design time.
     */
    private Query veiculosQuery;
    private Query tiposVeiculoQuery;
    /**
     * Collects every binding created in inicializarComponentes. bind() is called on the group as
     * the last step of that method.
     */
    private BindingGroup bindingGroup;

    /**
     * Cria o formulário de cadastro de veículos.
     */
    public VeiculoCadastroFrame(JFrame jFramePai) {
        // The BaseFrame constructor receives the reference month and year of
        // MainWindow.unidadeGestora, narrowed to short. Both are 0 when no unit is set, so the
        // form can still be built without one.
        super(
                MainWindow.unidadeGestora == null ? 0 : MainWindow.unidadeGestora.getMesReferencia().shortValue(),
                MainWindow.unidadeGestora == null ? 0 : MainWindow.unidadeGestora.getAnoReferencia().shortValue());

        // Beans.isDesignTime is true inside a GUI builder. In that case no database is touched: no
        // transaction is opened, and every query in inicializarComponentes is replaced by an empty
        // list.
        if (!Beans.isDesignTime()) {
            veiculoService.getEntityManager().getTransaction().begin();
        }

        // Components and bindings are built first, so the table and its lists exist before
        // BaseFrame's inicializar and the listeners below use them.
        inicializarComponentes();
        instance = this;
        // The parent frame and the service reach BaseFrame only after instance already points at
        // this form.
        super.inicializar(jFramePai, veiculoService);
        // Reads getFramePai and getDialogoPai, so it runs after super.inicializar has received the
        // parent frame.
        adicionarListenerJanela();
        adicionarListenerSelecao();

        // Runs last, after the table binding has created the columns it resizes.
        ajustarColunas();

    }

    /**
     * Abre janela frame para manutenção das operações atuais de Utilizacao de
     * veiculo
     *
     * @param utilizacaoVeiculo operação atual manipulada pelo sistema.
     */
    private void abrirDialogoUtilizacao(
            UtilizacaoVeiculo utilizacaoVeiculo, Veiculo vei) {
        // Separate undecorated frame, handed to the dialog together with the form's parent frame.
        JFrame jFrame = new JFrame();
        jFrame.setUndecorated(true);
        // novaUtilizacao passes a null utilizacaoVeiculo for a new entry, and editarUtilizacao
        // passes the selected existing one. vei is the vehicle the entry belongs to.
        VehicleUsageDialog dialog = new VehicleUsageDialog(utilizacaoVeiculo,
                vei, super.getFramePai(), jFrame, true);
        // With this form as the listener, the dialog's changes can come back through
        // atualizarAposAlteracao, which reloads the vehicle list.
        dialog.setListener(this);
        dialog.setTitle("Cadastro de utilização de veículos - Sagres 2012");
        dialog.setVisible(true);

    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    private void inicializarComponentes() {

        // Builds the component tree and all bindings. Each query runs immediately, and its results
        // become the lists the bindings read, so the form starts with the database state at
        // construction time.
        bindingGroup = new BindingGroup();

        // The vehicle query is kept in veiculosQuery. Its first result list is wrapped in an
        // observable list, so later add, remove, clear and addAll calls on veiculos show up in the
        // table without rebinding.
        veiculosQuery = Beans.isDesignTime()
                ? null
                : veiculoService.getEntityManager()
                .createQuery("SELECT v FROM Veiculo v");
        veiculos = Beans.isDesignTime()
                ? Collections.<Veiculo>emptyList()
                : ObservableCollections
                .observableList(veiculosQuery.getResultList());

        // The type query is stored in tiposVeiculoQuery, but it is run only here, once.
        tiposVeiculoQuery = Beans.isDesignTime()
                ? null
                : veiculoService.getEntityManager()
                .createQuery("SELECT t FROM TipoVeiculo t");
        // Vehicle types and budget units are used as plain result lists. The combos take their
        // items from them at bind time, and this form never changes these lists afterwards.
        tiposVeiculo = Beans.isDesignTime()
                ? Collections.<TipoVeiculo>emptyList()
                : tiposVeiculoQuery.getResultList();


        Query queryTipoCombustivel = Beans.isDesignTime()
                ? null
                : veiculoService.getEntityManager()
                .createQuery("SELECT c FROM TipoCombustivel c");
        // Fuel types are wrapped as observable, like the vehicles, although nothing in this form
        // adds to or removes from them after loading.
        tiposCombustivel = Beans.isDesignTime()
                ? Collections.<TipoCombustivel>emptyList()
                : ObservableCollections.observableList(queryTipoCombustivel
                .getResultList());

        Query queryUnidadeOrcamentaria = Beans.isDesignTime()
                ? null
                : veiculoService.getEntityManager()
                .createQuery("Select u from UnidadeOrcamentaria u");
        unidadesOrcamentarias = Beans.isDesignTime()
                ? Collections.<UnidadeOrcamentaria>emptyList()
                : queryUnidadeOrcamentaria.getResultList();


        // Components are created before any binding or layout call refers to them; the layouts
        // further down place each of these instances.
        veiculosScroll = new JScrollPane();
        veiculosTable = new JTable();
        salvarButton = new JButton();
        atualizarButton = new JButton();
        novoButton = new JButton();
        removerButton = new JButton();
        fecharButton = new JButton();
        dadosPanel = new JPanel();
        renavanLabel = new JLabel();
        anoModeloLabel = new JLabel();
        anoFabricacaoLabel = new JLabel();
        marcaModeloLabel = new JLabel();
        placaLabel = new JLabel();
        anoFabricacaoField = new JTextField();
        placaField = new JTextField();
        marcaModeloField = new JTextField();
        renavanField = new JTextField();
        corLabel = new JLabel();
        cpfLabel = new JLabel();
        cpfField = new JTextField();
        corField = new JTextField();
        anoModeloField = new JTextField();
        tipoLabel = new JLabel();
        tipoVeiculoCombo = new JComboBox();
        tipoCombustivelCombo = new JComboBox();
        combustivelLabel = new JLabel();
        unidadeLabel = new JLabel();
        unidadeOrcamentariaCombo = new JComboBox();

        utilizacaoPanel = new JPanel();
        utilizacaoScroll = new JScrollPane();
        utilizacaoTable = new JTable();
        novoLink = new JXHyperlink();
        editarLink = new JXHyperlink();
        mensagemField = new JTextField();

        // One listener instance serves every button, both links and the cpf field, dispatching on
        // the event source. It also receives the frame's key events.
        FormListener formListener = new FormListener();

        addKeyListener(formListener);

        // With the automatic row sorter, view rows and model rows differ once the user sorts by a
        // column. That is why every lookup into veiculos converts the selected row with
        // convertRowIndexToModel.
        veiculosTable.setAutoCreateRowSorter(true);
        veiculosTable.getTableHeader().setReorderingAllowed(false);

        // The table binding is READ_WRITE, but each column below is set not editable. Vehicle data
        // is therefore changed only through the detail fields under the table.
        JTableBinding jTableBinding = SwingBindings
                .createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                veiculos, veiculosTable);
        // Columns are added in a fixed order. renavan is column 0, which both the width block
        // below and the selection listener rely on, and unidadeOrcamentaria is column 9.
        JTableBinding.ColumnBinding columnBinding = jTableBinding
                .addColumnBinding(ELProperty.create("${renavan}"));
        columnBinding.setColumnName("Renavan");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty
                .create("${marcoModelo}"));
        columnBinding.setColumnName("Marca Mod.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty
                .create("${placa}"));
        columnBinding.setColumnName("Placa");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty
                .create("${anoModelo}"));
        columnBinding.setColumnName("Ano Mod.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty
                .create("${anoFabricacao}"));
        columnBinding.setColumnName("Ano Fab.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty
                .create("${cor}"));
        columnBinding.setColumnName("Cor");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty
                .create("${cpfCnpj}"));
        columnBinding.setColumnName("Cpf/Cnpj");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty
                .create("${tipoVeiculo}"));
        columnBinding.setColumnName("Tipo Veiculo");
        // The three reference columns hold the entity objects themselves, so the default renderer
        // shows each object's toString value.
        columnBinding.setColumnClass(TipoVeiculo.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty
                .create("${tipoCombustivel}"));
        columnBinding.setColumnName("Tipo Comb.");
        columnBinding.setColumnClass(TipoCombustivel.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty
                .create("${unidadeOrcamentaria}"));
        columnBinding.setColumnName("Unid. Orç.");
        columnBinding.setColumnClass(UnidadeOrcamentaria.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound right away, ahead of the group bind at the end, because binding installs the table
        // model from which the ten columns are created. Without it, the getColumn(0..9) calls
        // below would find no columns.
        jTableBinding.bind();
        // Single selection keeps selectedElement, the source of every detail binding, pointing at
        // exactly one vehicle.
        veiculosTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        veiculosScroll.setViewportView(veiculosTable);
        // Each column gets equal minimum, preferred and maximum widths, so the user cannot resize
        // it. The ten widths add up to 80+100+70+60+60+80+90+70+70+170 = 850 pixels.
        veiculosTable.getColumnModel().getColumn(0).setMinWidth(80);
        veiculosTable.getColumnModel().getColumn(0).setPreferredWidth(80);
        veiculosTable.getColumnModel().getColumn(0).setMaxWidth(80);
        veiculosTable.getColumnModel().getColumn(1).setMinWidth(100);
        veiculosTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        veiculosTable.getColumnModel().getColumn(1).setMaxWidth(100);
        veiculosTable.getColumnModel().getColumn(2).setMinWidth(70);
        veiculosTable.getColumnModel().getColumn(2).setPreferredWidth(70);
        veiculosTable.getColumnModel().getColumn(2).setMaxWidth(70);
        veiculosTable.getColumnModel().getColumn(3).setMinWidth(60);
        veiculosTable.getColumnModel().getColumn(3).setPreferredWidth(60);
        veiculosTable.getColumnModel().getColumn(3).setMaxWidth(60);
        veiculosTable.getColumnModel().getColumn(4).setMinWidth(60);
        veiculosTable.getColumnModel().getColumn(4).setPreferredWidth(60);
        veiculosTable.getColumnModel().getColumn(4).setMaxWidth(60);
        veiculosTable.getColumnModel().getColumn(5).setMinWidth(80);
        veiculosTable.getColumnModel().getColumn(5).setPreferredWidth(80);
        veiculosTable.getColumnModel().getColumn(5).setMaxWidth(80);
        veiculosTable.getColumnModel().getColumn(6).setMinWidth(90);
        veiculosTable.getColumnModel().getColumn(6).setPreferredWidth(90);
        veiculosTable.getColumnModel().getColumn(6).setMaxWidth(90);
        veiculosTable.getColumnModel().getColumn(7).setMinWidth(70);
        veiculosTable.getColumnModel().getColumn(7).setPreferredWidth(70);
        veiculosTable.getColumnModel().getColumn(7).setMaxWidth(70);
        veiculosTable.getColumnModel().getColumn(8).setMinWidth(70);
        veiculosTable.getColumnModel().getColumn(8).setPreferredWidth(70);
        veiculosTable.getColumnModel().getColumn(8).setMaxWidth(70);
        veiculosTable.getColumnModel().getColumn(9).setMinWidth(170);
        veiculosTable.getColumnModel().getColumn(9).setPreferredWidth(170);
        veiculosTable.getColumnModel().getColumn(9).setMaxWidth(170);

        // Icons are loaded from the classpath under /img. getResource returns null when an image
        // is not packaged.
        salvarButton.setIcon(new ImageIcon(getClass().getResource(
                "/img/salvar.png"))); // NOI18N
        salvarButton.setMnemonic(KeyEvent.VK_F12);
        salvarButton.setText("<html>Salvar- <u>F12</u></html>");
        salvarButton.addActionListener(formListener);

        atualizarButton.setIcon(new ImageIcon(getClass().getResource(
                "/img/atualizar.png")));//NOI18N
        atualizarButton.setMnemonic(KeyEvent.VK_F5);
        atualizarButton.setText("<html>Atualizar - <u>F5</u></html>");
        atualizarButton.addActionListener(formListener);

        novoButton.setIcon(new ImageIcon(getClass().getResource(
                "/img/novo.png")));//NOI18N
        novoButton.setMnemonic(KeyEvent.VK_F7);
        novoButton.setText("<html>Novo - <u>F7</u></html>");
        novoButton.addActionListener(formListener);

        removerButton.setIcon(new ImageIcon(getClass().getResource(
                "/img/remover.png")));
        removerButton.setText("Remover");
        // The remove button is enabled only while selectedElement is non-null, that is, while a
        // vehicle row is selected. The button therefore reaches remover only with a valid
        // selection.
        Binding binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                ELProperty.create("${selectedElement != null}"),
                removerButton, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);
        removerButton.addActionListener(formListener);

        fecharButton.setIcon(new ImageIcon(getClass().getResource(
                "/img/sair.png")));
        fecharButton.setMnemonic(KeyEvent.VK_F4);
        fecharButton.setText("<html>Fechar - <u>F4</u></html>");
        fecharButton.addActionListener(formListener);

        dadosPanel
                .setBorder(javax.swing.BorderFactory.createTitledBorder(
                        javax.swing.BorderFactory
                        .createLineBorder(new java.awt.Color(0, 0, 0)),
                        "Dados do Agente Político"));

        renavanLabel.setText("Renavan:");

        anoModeloLabel.setText("Ano modelo:");

        anoFabricacaoLabel.setText("Ano fabricação:");

        marcaModeloLabel.setText("Marca/Modelo:");

        placaLabel.setText("Placa:");

        // Each detail field follows the pattern below. A READ_WRITE text binding links it to a
        // property of the selected vehicle, and a second binding enables it only while a row is
        // selected. Edits in the field are written into that Veiculo object, not to the database.
        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                ELProperty.create("${selectedElement.anoFabricacao}"),
                anoFabricacaoField, BeanProperty.create("text"));
        // With no row selected, the property path cannot be read. The null set here is what the
        // field then receives, which blanks it instead of keeping the previous vehicle's value.
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                ELProperty.create("${selectedElement != null}"),
                anoFabricacaoField, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);
        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                ELProperty.create("${selectedElement.placa}"), placaField,
                BeanProperty.create("text"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        // For placa, renavan and the budget unit combo, the enabled binding is READ only, so the
        // value flows one way, from the selection to the component.
        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ, veiculosTable,
                ELProperty.create("${selectedElement != null}"), placaField,
                BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);
        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                ELProperty.create("${selectedElement.marcoModelo}"),
                marcaModeloField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                ELProperty.create("${selectedElement != null}"),
                marcaModeloField, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);
        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                ELProperty.create("${selectedElement.renavan}"),
                renavanField, BeanProperty.create("text"));
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ, veiculosTable,
                ELProperty.create("${selectedElement != null}"), renavanField,
                BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        corLabel.setText("Cor:");

        cpfLabel.setText("Cpf:");

        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                ELProperty.create("${selectedElement.cpfCnpj}"), cpfField,
                BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                ELProperty.create("${selectedElement != null}"), cpfField,
                BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);
        // Pressing Enter in the cpf field fires an action event, which FormListener passes to
        // onCpfAction.
        cpfField.addActionListener(formListener);

        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                ELProperty.create("${selectedElement.cor}"), corField,
                BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                ELProperty.create("${selectedElement!=null}"), corField,
                BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                ELProperty.create("${selectedElement.anoModelo}"),
                anoModeloField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                ELProperty.create("${selectedElement != null}"),
                anoModeloField, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        tipoLabel.setText("Tipo:");

        // The combo's items come from tiposVeiculo, and the next binding ties its selectedItem to
        // the selected vehicle's tipoVeiculo. A non-editable JComboBox selects an object only when
        // it equals one of its items; here the vehicles and the types come from the same entity
        // manager.
        JComboBoxBinding jComboBoxBinding = SwingBindings
                .createJComboBoxBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, tiposVeiculo, tipoVeiculoCombo);
        bindingGroup.addBinding(jComboBoxBinding);
        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                ELProperty.create("${selectedElement.tipoVeiculo}"),
                tipoVeiculoCombo, BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        // Same pairing for fuel: the items come from tiposCombustivel, and selectedItem is bound
        // to selectedElement.tipoCombustivel, so choosing a fuel stores that object in the
        // vehicle.
        jComboBoxBinding = SwingBindings.createJComboBoxBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, tiposCombustivel,
                tipoCombustivelCombo);
        bindingGroup.addBinding(jComboBoxBinding);
        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                ELProperty.create("${selectedElement.tipoCombustivel}"),
                tipoCombustivelCombo, BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        combustivelLabel.setText("Combustivel:");

        unidadeLabel.setText("Un. Orçamentária:");

        // Same pairing for the budget unit. The items come from unidadesOrcamentarias, and
        // selectedItem is bound to selectedElement.unidadeOrcamentaria.
        jComboBoxBinding = SwingBindings.createJComboBoxBinding(
                AutoBinding.UpdateStrategy.READ_WRITE,
                unidadesOrcamentarias, unidadeOrcamentariaCombo);
        bindingGroup.addBinding(jComboBoxBinding);
        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                ELProperty.create("${selectedElement.unidadeOrcamentaria}"),
                unidadeOrcamentariaCombo, BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);
        binding = Bindings.createAutoBinding(
                AutoBinding.UpdateStrategy.READ, veiculosTable,
                ELProperty.create("${selectedElement != null}"),
                unidadeOrcamentariaCombo, BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);


        // The details panel lays its labels and fields out in rows: budget unit, brand/model, then
        // renavan, plate and colour, then model year, manufacture year and cpf, then vehicle type
        // and fuel.
        GroupLayout dadosPanelLayout = new GroupLayout(
                dadosPanel);
        dadosPanel.setLayout(dadosPanelLayout);
        dadosPanelLayout
                .setHorizontalGroup(dadosPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                dadosPanelLayout
                .createSequentialGroup()
                .addContainerGap()
                .addGroup(
                dadosPanelLayout
                .createParallelGroup(
                GroupLayout.Alignment.LEADING)
                .addGroup(
                dadosPanelLayout
                .createSequentialGroup()
                .addGap(19, 19, 19)
                .addGroup(
                dadosPanelLayout
                .createParallelGroup(
                GroupLayout.Alignment.TRAILING)
                        .addComponent(
                        tipoLabel)
                        .addGroup(
                        dadosPanelLayout
                        .createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                                .addComponent(
                                renavanLabel)
                                .addComponent(
                                anoModeloLabel)))
                .addPreferredGap(
                javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(
                        dadosPanelLayout
                        .createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                                .addComponent(
                                anoModeloField,
                                GroupLayout.DEFAULT_SIZE,
                                291,
                                Short.MAX_VALUE)
                                .addComponent(
                                tipoVeiculoCombo,
                                GroupLayout.PREFERRED_SIZE,
                                186,
                                GroupLayout.PREFERRED_SIZE)
                                .addComponent(
                                renavanField,
                                GroupLayout.PREFERRED_SIZE,
                                80,
                                GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(
                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(
                        dadosPanelLayout
                        .createParallelGroup(
                        GroupLayout.Alignment.TRAILING)
                                .addComponent(
                                anoFabricacaoLabel)
                                .addComponent(placaLabel)
                                .addComponent(combustivelLabel))
                .addGap(18, 18, 18)
                        .addGroup(
                        dadosPanelLayout
                        .createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                                .addGroup(
                                dadosPanelLayout
                                .createSequentialGroup()
                                .addGroup(
                                dadosPanelLayout
                                .createParallelGroup(
                                GroupLayout.Alignment.TRAILING,
                                false)
                                        .addComponent(
                                        placaField)
                                        .addComponent(
                                        anoFabricacaoField,
                                        GroupLayout.PREFERRED_SIZE,
                                        68,
                                        GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(
                                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(
                                dadosPanelLayout
                                .createParallelGroup(
                                GroupLayout.Alignment.LEADING)
                                        .addGroup(
                                        dadosPanelLayout
                                        .createSequentialGroup()
                                        .addComponent(
                                        corLabel)
                                        .addPreferredGap(
                                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(
                                        corField,
                                        GroupLayout.PREFERRED_SIZE,
                                        163,
                                        GroupLayout.PREFERRED_SIZE))
                                        .addGroup(
                                        dadosPanelLayout
                                        .createSequentialGroup()
                                        .addComponent(
                                        cpfLabel)
                                        .addPreferredGap(
                                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(
                                        cpfField,
                                        GroupLayout.PREFERRED_SIZE,
                                        104,
                                        GroupLayout.PREFERRED_SIZE))))
                        .addComponent(
                        tipoCombustivelCombo,
                        GroupLayout.PREFERRED_SIZE,
                        209,
                        GroupLayout.PREFERRED_SIZE)))
                .addGroup(
                dadosPanelLayout
                .createSequentialGroup()
                .addComponent(marcaModeloLabel)
                .addGap(18, 18, 18)
                        .addComponent(
                        marcaModeloField,
                        GroupLayout.DEFAULT_SIZE, 655,
                        Short.MAX_VALUE))
                .addGroup(
                GroupLayout.Alignment.TRAILING,
                dadosPanelLayout
                .createSequentialGroup()
                .addComponent(unidadeLabel)
                .addPreferredGap(
                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(
                        unidadeOrcamentariaCombo,
                        0, 651, Short.MAX_VALUE)))
                .addContainerGap()));
        // Each row of the vertical group aligns on the text baseline, so labels and fields of
        // different heights line up.
        dadosPanelLayout
                .setVerticalGroup(dadosPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                GroupLayout.Alignment.TRAILING,
                dadosPanelLayout
                .createSequentialGroup()
                .addGroup(
                dadosPanelLayout
                .createParallelGroup(
                GroupLayout.Alignment.BASELINE)
                        .addComponent(
                        unidadeLabel)
                        .addComponent(
                        unidadeOrcamentariaCombo,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(
                javax.swing.LayoutStyle.ComponentPlacement.RELATED,
                10, Short.MAX_VALUE)
                        .addGroup(
                        dadosPanelLayout
                        .createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                                .addGroup(
                                dadosPanelLayout
                                .createParallelGroup(
                                GroupLayout.Alignment.BASELINE)
                                        .addComponent(
                                        marcaModeloLabel)
                                        .addComponent(
                                        marcaModeloField,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                                .addGroup(
                                dadosPanelLayout
                                .createSequentialGroup()
                                .addGap(32, 32, 32)
                                .addGroup(
                                dadosPanelLayout
                                .createParallelGroup(
                                GroupLayout.Alignment.BASELINE)
                                        .addComponent(
                                        placaField,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                        .addComponent(
                                        placaLabel)
                                        .addComponent(
                                        corLabel)
                                        .addComponent(
                                        corField,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                        .addComponent(
                                        renavanLabel)
                                        .addComponent(
                                        renavanField,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(
                javax.swing.LayoutStyle.ComponentPlacement.RELATED)

                .addGroup(
                dadosPanelLayout
                .createParallelGroup(
                GroupLayout.Alignment.LEADING)
                .addGroup(
                dadosPanelLayout
                .createParallelGroup(
                GroupLayout.Alignment.BASELINE)
                        .addComponent(
                        anoModeloLabel)
                        .addComponent(
                        anoModeloField,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE,
                        GroupLayout.PREFERRED_SIZE))
                                .addGroup(
                                dadosPanelLayout
                                .createParallelGroup(
                                GroupLayout.Alignment.BASELINE)
                                        .addComponent(
                                        anoFabricacaoLabel)
                                        .addComponent(
                                        anoFabricacaoField,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                        .addComponent(
                                        cpfLabel)
                                        .addComponent(
                                        cpfField,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(
                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(
                        dadosPanelLayout
                        .createParallelGroup(
                        GroupLayout.Alignment.BASELINE)
                                .addComponent(
                                tipoLabel)
                                .addComponent(
                                tipoVeiculoCombo,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                                .addComponent(
                                combustivelLabel)
                                .addComponent(
                                tipoCombustivelCombo,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE))
                .addGap(20, 20, 20)));

        // Right-hand panel holding the usage table and its two links.
        utilizacaoPanel
                .setBorder(javax.swing.BorderFactory
                .createTitledBorder(
                javax.swing.BorderFactory
                .createLineBorder(new java.awt.Color(0, 0, 0)),
                "Utilização do veículo"));

        ELProperty eLProperty = ELProperty
                .create("${selectedElement.listUtilizacaoVeiculo}");
        // The usage table's source is the selected vehicle's listUtilizacaoVeiculo, read through
        // veiculosTable. Its rows therefore change with every selection in the vehicle table.
        jTableBinding = SwingBindings.createJTableBinding(
                AutoBinding.UpdateStrategy.READ_WRITE, veiculosTable,
                eLProperty, utilizacaoTable);
        columnBinding = jTableBinding.addColumnBinding(ELProperty
                .create("${mesReferencia}"));
        columnBinding.setColumnName("Mes");
        // The month is shown as Short and the kilometre readings as Long. All three columns are
        // read-only, so entries change only through the usage dialog.
        columnBinding.setColumnClass(Short.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty
                .create("${kilometragemInicial}"));
        columnBinding.setColumnName("Km inicial");
        columnBinding.setColumnClass(Long.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty
                .create("${kilometragemFinal}"));
        columnBinding.setColumnName("Km final");
        columnBinding.setColumnClass(Long.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();

        utilizacaoScroll.setViewportView(utilizacaoTable);

        // Both links keep a black foreground before and after a click. The Editar link reuses the
        // remove image.
        novoLink.setForeground(new java.awt.Color(0, 0, 0));
        novoLink.setIcon(new javax.swing.ImageIcon(getClass()
                .getResource("/img/novo.png"))); // NOI18N
        novoLink.setText("Novo");
        novoLink.setClickedColor(new java.awt.Color(0, 0, 0));
        novoLink.addActionListener(formListener);

        editarLink.setForeground(new java.awt.Color(0, 0, 0));
        editarLink.setIcon(new javax.swing.ImageIcon(getClass()
                .getResource("/img/remover.png"))); // NOI18N
        editarLink.setText("Editar");
        editarLink.setClickedColor(new java.awt.Color(0, 0, 0));
        editarLink.addActionListener(formListener);

        GroupLayout utilizacaoPanelLayout = new GroupLayout(
                utilizacaoPanel);
        utilizacaoPanel.setLayout(utilizacaoPanelLayout);
        utilizacaoPanelLayout
                .setHorizontalGroup(utilizacaoPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                utilizacaoPanelLayout
                .createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE)
                        .addGroup(
                        utilizacaoPanelLayout
                        .createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                                .addComponent(
                                utilizacaoScroll,
                                GroupLayout.PREFERRED_SIZE,
                                207,
                                GroupLayout.PREFERRED_SIZE)
                                .addGroup(
                                utilizacaoPanelLayout
                                .createSequentialGroup()
                                .addComponent(
                                novoLink,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(
                                editarLink,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)))));
        utilizacaoPanelLayout
                .setVerticalGroup(utilizacaoPanelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                GroupLayout.Alignment.TRAILING,
                utilizacaoPanelLayout
                .createSequentialGroup()
                .addComponent(utilizacaoScroll,
                GroupLayout.DEFAULT_SIZE, 282,
                Short.MAX_VALUE)
                .addGap(18, 18, 18)
                        .addGroup(
                        utilizacaoPanelLayout
                        .createParallelGroup(
                        GroupLayout.Alignment.BASELINE)
                                .addComponent(
                                novoLink,
                                GroupLayout.PREFERRED_SIZE,
                                22,
                                GroupLayout.PREFERRED_SIZE)
                                .addComponent(
                                editarLink,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));

        // Read-only status line in red. atualizar, remover, novo and salvar write the user's next
        // step into it.
        mensagemField.setEditable(false);
        mensagemField.setForeground(new java.awt.Color(255, 0, 0));
        // Top-level layout: the vehicle table, status line and details panel stack on the left,
        // with the usage panel to their right, and the button row sits below the details panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addGroup(
                layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addGroup(
                layout.createParallelGroup(
                GroupLayout.Alignment.LEADING)
                .addComponent(mensagemField,
                GroupLayout.DEFAULT_SIZE, 780,
                Short.MAX_VALUE)
                .addGroup(
                GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup()
                .addComponent(
                dadosPanel,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).addGap(
                6, 6, 6))
                .addComponent(veiculosScroll,
                GroupLayout.DEFAULT_SIZE, 780,
                Short.MAX_VALUE)).addPreferredGap(
                LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(utilizacaoPanel,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)).addGroup(
                layout.createSequentialGroup().addComponent(
                novoButton,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).addPreferredGap(
                LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(removerButton)
                .addPreferredGap(
                LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(
                atualizarButton,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(
                LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(
                salvarButton,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(
                LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(
                fecharButton,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // The four action buttons share one width; fecharButton keeps its own.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{
                    atualizarButton, novoButton, removerButton,
                    salvarButton
                });
        // Vertically, the vehicle table has a fixed preferred height of 132 pixels, while the
        // usage panel stretches along the whole left column.
        layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addComponent(
                veiculosScroll,
                GroupLayout.PREFERRED_SIZE, 132,
                GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(
                mensagemField,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(
                LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(
                dadosPanel,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).addGap(12, 12, 12)
                .addGroup(
                layout.createParallelGroup(
                GroupLayout.Alignment.BASELINE)
                .addComponent(
                salvarButton,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)
                .addComponent(
                atualizarButton,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)
                .addComponent(removerButton)
                .addComponent(
                fecharButton,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)
                .addComponent(
                novoButton,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE))
                .addContainerGap(
                GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE)).addGroup(
                layout.createSequentialGroup().addComponent(
                utilizacaoPanel,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).addGap(48, 48, 48)));
        utilizacaoPanel.getAccessibleContext()
                .setAccessibleName("");
        utilizacaoPanel.getAccessibleContext()
                .setAccessibleDescription("");

        // Binds the bindings gathered in the group. From here on, every field and combo stays in
        // step with the current table selection.
        bindingGroup.bind();

    }

    /**
     * Dispatches by event source. The "Novo" link calls novaUtilizacao (new usage), and the
     * "Editar" link calls editarUtilizacao.
     */
    private class FormListener implements ActionListener, KeyListener {

        FormListener() {
        }

        @Override
        public void actionPerformed(ActionEvent evt) {

            // Comparing sources by identity works because each component is a field created once
            // in inicializarComponentes. An event from any other source matches no branch and is
            // ignored.
            if (evt.getSource() == salvarButton) {
                salvar(evt);
            } else if (evt.getSource() == atualizarButton) {
                atualizar(evt);
            } else if (evt.getSource() == novoButton) {
                novo(evt);
            } else if (evt.getSource() == removerButton) {
                remover(evt);
            } else if (evt.getSource() == fecharButton) {
                fechar(evt);
            } else if (evt.getSource() == cpfField) {
                onCpfAction(evt);
            } else if (evt.getSource() == novoLink) {
                novaUtilizacao(evt);
            } else if (evt.getSource() == editarLink) {
                editarUtilizacao(evt);
            }
        }

        @Override
        public void keyPressed(KeyEvent evt) {
        }

        /**
         * Only key releases on the frame itself are forwarded; presses and typed characters are
         * ignored.
         */
        @Override
        public void keyReleased(KeyEvent evt) {
            if (evt.getSource() == VeiculoCadastroFrame.this) {
                VeiculoCadastroFrame.this.onKeyReleased(evt);
            }
        }

        @Override
        public void keyTyped(KeyEvent evt) {
        }
    }

    /**
     * Reloads vehicles from the database when podeContinuar allows it. salvar also calls it with a
     * null event, so the event parameter must stay unused.
     */
    private void atualizar(ActionEvent evt) {

        // When BaseFrame's check refuses, nothing is reloaded and the status line keeps its text.
        if (!super.podeContinuar()) {
            return;
        }
        // consultar runs veiculosQuery. The result replaces the contents of the bound list in
        // place, which rebuilds the table rows and drops the current selection.
        Collection data = veiculoService.consultar(veiculosQuery);
        veiculos.clear();
        veiculos.addAll(data);

        // The list now matches the query result, so the altered flag is reset.
        super.setAlterado(false);
        mensagemField
                .setText("Para cadastrar clique em 'Novo', para excluir, selecione o item e clique 'Remover'.");

    }

    /**
     * Marks the selected vehicle for removal. The service removes it and its row disappears at
     * once, while the status line tells the user that Salvar makes the exclusion final and
     * Atualizar cancels it.
     */
    private void remover(ActionEvent evt) {

        if (!super.podeContinuar()) {
            return;
        }
        // The view row is converted to a model index because of the row sorter. For example, if
        // sorting shows model row 4 first, selecting view row 0 yields index 4.
        Veiculo entity = veiculos.get(veiculosTable
                .convertRowIndexToModel(veiculosTable.getSelectedRow()));
        // remover takes no argument and works on the entity set just before it.
        veiculoService.setEntidade(entity);
        veiculoService.remover();
        // Removed by object from the observable list, which deletes its table row.
        veiculos.remove(entity);

        // The altered flag stays set until salvar or atualizar clears it.
        super.setAlterado(true);
        mensagemField
                .setText("Clique em 'Salvar' para efetivar a exclusão, ou clique em 'Atualizar' para cancelar.");

    }

    /**
     * Creates a blank vehicle, makes it the service entity and persists it. It then adds the
     * vehicle to the table and selects it, so the detail fields bind to it for the user to fill
     * in.
     */
    private void novo(ActionEvent evt) {

        if (!podeContinuar()) {
            return;
        }

        // The new entity becomes the service's current entity before persistir, which acts on that
        // entity.
        veiculoService.setEntidade(new Veiculo());
        veiculoService.persistir();

        // Added through the observable list, so a new row appears at model index veiculos.size() -
        // 1.
        veiculos.add(veiculoService.getEntidade());

        // The new vehicle is the last element of the model list, for example index 4 when the list
        // holds 5 items. The table has a row sorter, so that index is converted to its view row.
        int row = veiculosTable.convertRowIndexToView(veiculos.size() - 1);
        // Selecting the row makes selectedElement the new vehicle, which enables and fills the
        // detail fields.
        veiculosTable.setRowSelectionInterval(row, row);
        // Scrolls the table so the new row is visible when the list is taller than the scroll
        // pane.
        veiculosTable
                .scrollRectToVisible(veiculosTable.getCellRect(row, 0, true));

        super.setAlterado(true);
        mensagemField
                .setText("Preencha os campos e clique em 'Salvar'. Para cancelar, clique em 'Atualizar'.");

    }

    /**
     * Saves the current vehicle, and the new ones still pending. When the service holds no entity,
     * because the selection listener cleared it, the selected row is taken first. validar()
     * returning null means the data passed.
     * Every failure path clears the altered flag and reloads the list, so the screen returns to
     * what the database holds.
     */
    private void salvar(ActionEvent evt) {
        try {
            // The selection listener can set the entity to null, so here it is read back from the
            // selected row. If no row is selected, this lookup throws, and the generic catch below
            // resets the form.
            if (veiculoService.getEntidade() == null) {
                Veiculo entity = veiculos
                        .get(veiculosTable
                        .convertRowIndexToModel(veiculosTable
                        .getSelectedRow()));
                veiculoService.setEntidade(entity);
            }

            // validar returns the messages to show, or null when the entity passes.
            String erros = veiculoService.validar();

            // On validation errors, only the dialog is shown: nothing is saved, and neither the
            // altered flag nor the list changes.
            if (erros != null) {
                JOptionPane.showMessageDialog(this, erros,
                        "Dados incorretos", JOptionPane.ERROR_MESSAGE);
                return;
            } else {
                // The flag is cleared before atualizar(null), which starts with the podeContinuar
                // check; the list is then reloaded from the database.
                veiculoService.salvar();

                super.setAlterado(false);
                atualizar(null);
                // Written after atualizar, so this text replaces the hint that atualizar leaves in
                // the status line.
                mensagemField.setText("Transação concluída com sucesso.");
            }

        }
        catch (RollbackException rex) {
            // RollbackException extends PersistenceException, so its handler has to come first;
            // Java rejects a catch already covered by an earlier one. This path alone also merges
            // the listed vehicles back before reloading.
            logger.error(getClass().getName()
                    + " - metodo jBtSalvarActionPerformed", rex);
            errorReporter.registrar(
                    getClass().getName()
                            + " - metodo jBtSalvarActionPerformed", rex);
            // Reattaches each listed vehicle to the entity manager, and begins a transaction if
            // none is active after the failed commit.
            mesclarVeiculos();

            super.setAlterado(false);
            atualizar(null);
            mensagemField.setText("Não foi possível efetivar operação.");
        }
        catch (PersistenceException cve) {
            // The duplicate-record message appears only when the direct cause's class is exactly
            // ConstraintViolationException, compared by class and not with instanceof. A subclass
            // or a deeper cause still goes through the reset below without the message.
            if (cve.getCause() != null && cve.getCause().getClass()
                    .equals(ConstraintViolationException.class)) {
                JOptionPane
                        .showMessageDialog(
                        this,
                        "Atenção! Você está duplicando um registro já cadastrado.",
                        "Duplicação não permitida...",
                        JOptionPane.ERROR_MESSAGE);
            }
            // Whatever the cause, the form is reset and reloaded, and the error goes to both the
            // logger and errorReporter under the same label.
            super.setAlterado(false);
            atualizar(null);
            logger.error(getClass().getName()
                    + " - metodo jBtSalvarActionPerformed", cve);
            errorReporter.registrar(getClass().getName()
                    + " - metodo jBtSalvarActionPerformed", cve);
            mensagemField.setText("Não foi possível efetivar operação.");

        }
        catch (Exception e) {

            // Catches everything else, including a failed row lookup or a validation exception,
            // with the same reset, reload and reporting.
            super.setAlterado(false);
            atualizar(null);
            logger.error(getClass().getName()
                    + " - metodo jBtSalvarActionPerformed", e);
            errorReporter.registrar(getClass().getName()
                    + " - metodo jBtSalvarActionPerformed", e);
            mensagemField.setText("Não foi possível efetivar operação.");
        }

    }

    /**
     * Closes only when podeContinuar allows it.
     */
    private void fechar(ActionEvent evt) {
        if (super.podeContinuar()) {
            // instance is cleared before the window closes, so the static reference is not left
            // pointing at a closed form.
            instance = null;
            super.fecharJanela();
        }
    }

    private void onKeyReleased(KeyEvent evt) {
    }

    private void onCpfAction(ActionEvent evt) {
    }

    /**
     * Opens the usage dialog for a new entry of the selected vehicle.
     */
    private void novaUtilizacao(ActionEvent evt) {
        // Without a selected vehicle row, an error dialog is shown and no usage dialog opens.
        if (veiculosTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this,
                    "Atenção! Selecione um elemento na lista ",
                    "Veículo não selecionado...", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The service entity is set to the selected vehicle before the dialog opens, so after the
        // dialog the service still holds this vehicle.
        Veiculo entity = veiculos.get(veiculosTable
                .convertRowIndexToModel(veiculosTable.getSelectedRow()));
        veiculoService.setEntidade(entity);
        // A null entry tells the dialog to create a new usage record for entity.
        abrirDialogoUtilizacao(null, entity);

    }

    /**
     * Opens the usage dialog on the selected usage row. It first checks that a row is selected and
     * that the entry belongs to the current reference month.
     */
    private void editarUtilizacao(ActionEvent evt) {
        if (utilizacaoTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this,
                    "Atenção! Selecione um elemento na lista ",
                    "Utilização não selecionada...", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The selection listener may have cleared the entity. In that case it is taken from the
        // selected vehicle row, whose listUtilizacaoVeiculo also feeds the usage table.
        if (veiculoService.getEntidade() == null) {
            Veiculo veiculo = veiculos.get(veiculosTable
                    .convertRowIndexToModel(veiculosTable.getSelectedRow()));
            veiculoService.setEntidade(veiculo);
        }

        if (utilizacaoTable.getSelectedRow() != -1) {
            // The usage row is looked up in the current entity's listUtilizacaoVeiculo, the list
            // the usage table is bound to. utilizacaoTable gets no row sorter in this form, so the
            // converted index equals the selected row.
            UtilizacaoVeiculo utilizacaoVeiculo = veiculoService.getEntidade()
                    .getListUtilizacaoVeiculo()
                    .get(utilizacaoTable
                    .convertRowIndexToModel(utilizacaoTable
                    .getSelectedRow()));

            //Bloqueia a alteração quando o período é diferente do corrente;
            if (!utilizacaoVeiculo.getMesReferencia().equals(
                    MainWindow.unidadeGestora.getMesReferencia())) {
                // Only the month is compared, through equals, with the value from
                // MainWindow.unidadeGestora. On a mismatch, this error is shown and the dialog
                // does not open.
                JOptionPane
                        .showMessageDialog(
                        this,
                        "Atenção! Não é permitido alterar um registro fora da compentencia atual ",
                        "Alteração nao permitida...",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The dialog receives the entry together with the service's current vehicle.
            abrirDialogoUtilizacao(utilizacaoVeiculo,
                    veiculoService.getEntidade());
        }
    }

    /**
     * Ajusta largura das colunas exibidas na tabela.
     *
     */
    private void ajustarColunas() {

        // TableColumn keeps a preferred width inside the column's minimum and maximum, so these
        // values are bounded by the fixed widths set in inicializarComponentes.
        veiculosTable.getColumnModel().getColumn(0).setPreferredWidth(40);
        veiculosTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        veiculosTable.getColumnModel().getColumn(2).setPreferredWidth(200);
        veiculosTable.getColumnModel().getColumn(3).setPreferredWidth(100);
        // TableCellMerger receives the table only after its columns exist and their widths are
        // set.
        TableCellMerger mesclar = new TableCellMerger(veiculosTable);
        mesclar.aplicar();
    }

    /**
     * Exposes the parent frame that BaseFrame holds.
     */
    public JFrame getFrame() {
        return super.getFramePai();
    }

    // Called through MainWindow.clearEntity when the window is closed.
    public void setNullVeiculoCadastroFrame() {
        instance = null;
    }

    /**
     * Registers a window listener on the parent frame or, when there is none, on the parent
     * dialog. With neither, nothing is registered, and instance is cleared only through fechar or
     * setNullVeiculoCadastroFrame.
     */
    @Override
    public void adicionarListenerJanela() {
        // The frame takes priority; a parent dialog is consulted only when getFramePai returns
        // null.
        if (super.getFramePai() != null) {
            super.getFramePai().addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent evt) {
                    instance = null;
                }
            });
        } else if (super.getDialogoPai() != null) {
            super.getDialogoPai().addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent evt) {
                    instance = null;
                }
            });
        }
    }

    /**
     * Adiciona comportamento ao tabela (carregar dados) no momento da seleção
     * do registro
     *
     */
    public void adicionarListenerSelecao() {

        // Ouvinte da seleção da tabela de veículos
        ListSelectionModel rowSM = veiculosTable.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {

                // Events fired while the selection is still moving are skipped, so the work below
                // runs once per finished selection change.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                // The source is veiculosTable's selection model, the one this listener was added
                // to.
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();

                // Clearing the selection, for example after a reload, leaves the service entity
                // unchanged.
                if (!lsm.isSelectionEmpty()) {
                    // Column 0 is the renavan column, declared as String, so the cast matches.
                    // getValueAt takes the view row directly, so no model conversion is needed
                    // here.
                    String id = (String) VeiculoCadastroFrame.this.veiculosTable.getValueAt(
                            VeiculoCadastroFrame.this.veiculosTable.getSelectedRow(), 0);

                    // A non-null renavan clears the service's entity, which makes salvar and
                    // editarUtilizacao fetch the newly selected row instead of keeping the
                    // previous vehicle. A row whose renavan is null leaves the current entity in
                    // place.
                    if (id != null) {
                        veiculoService.setEntidade(null);
                    }
                }
            }
        });
    }

    /**
     * Called after a failed commit. merge returns a managed copy of each vehicle, so three listed
     * vehicles give three merged objects in the same order. The list contents are then swapped for
     * those copies, and the bindings point at managed entities.
     */
    private void mesclarVeiculos() {
        // A transaction is begun only when none is active, because EntityTransaction.begin throws
        // IllegalStateException on an active one.
        if (!veiculoService.getEntityManager().getTransaction().isActive()) {
            veiculoService.getEntityManager().getTransaction().begin();
        }
        // Sized to the current list, since exactly one merged object is added per vehicle.
        List<Veiculo> merged = new ArrayList<Veiculo>(
                veiculos.size());
        for (Veiculo veiculo : veiculos) {
            merged.add(veiculoService.getEntityManager().merge(veiculo));
        }

        // The contents are replaced in place so the table binding keeps observing the same list.
        veiculos.clear();
        veiculos.addAll(merged);
    }

    /**
     * DataListener callback. Null is ignored, and so is any type other than Veiculo and
     * UtilizacaoVeiculo.
     */
    @Override
    public void atualizarAposAlteracao(Object object) {
        if (object == null) {
            return;
        }
        // A changed vehicle reloads the list; the selection is dropped and is not restored.
        if (object instanceof Veiculo) {
            Collection data = veiculoService.consultar(veiculosQuery);
            veiculos.clear();
            veiculos.addAll(data);

        } else if (object instanceof UtilizacaoVeiculo) {
            // A changed usage entry reloads the list while keeping the selected row, then makes
            // that row's vehicle the service entity so the refreshed usage list is the one in use.
            recarregarVeiculos();
            carregarVeiculoSelecionado();
        }

    }

    private void recarregarVeiculos() {
        // The selected view row is saved first, because clearing the bound list removes the
        // selection.
        int i = veiculosTable.getSelectedRow();
        Collection data = veiculoService.consultar(veiculosQuery);
        veiculos.clear();
        veiculos.addAll(data);
        // Selects the same row index again. For example, row 2 before the reload is row 2 after
        // it, which holds the same vehicle when the query returns rows in the same order.
        veiculosTable.setRowSelectionInterval(i, i);

    }

    /**
     * Converts the restored view row to a model index and sets that vehicle as the service entity,
     * so the next save or usage edit acts on it.
     */
    private void carregarVeiculoSelecionado() {
        Veiculo vei = veiculos.get(veiculosTable
                .convertRowIndexToModel(veiculosTable.getSelectedRow()));
        veiculoService.setEntidade(vei);
    }
}
